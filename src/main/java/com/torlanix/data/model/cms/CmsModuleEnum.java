/*
 * Lists the thirteen CMS module kinds, each in lettered variants.
 */
package com.torlanix.data.model.cms;

public enum CmsModuleEnum {
	HeaderA,
	HeaderB,
	BannerA,
	BannerB,
	BannerC,
	BannerD,
	BannerE,
	ProductA,
	ProductB,
	BlogA,
	BlogB,
	ActivityA,
	ActivityB
}
