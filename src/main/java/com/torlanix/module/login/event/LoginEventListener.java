package com.torlanix.module.login.event;

import com.torlanix.module.login.models.NewLoginEvent;

/**
 * 登入事件型別的標記介面
 */
public interface LoginEventListener<T extends NewLoginEvent> {
	
}
