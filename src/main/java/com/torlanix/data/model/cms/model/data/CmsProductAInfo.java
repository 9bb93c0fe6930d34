/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.torlanix.data.model.cms.model.data;

public class CmsProductAInfo {

}
