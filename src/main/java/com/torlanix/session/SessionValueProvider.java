package com.torlanix.session;

import com.torlanix.base.provider.session.SessionHolder;

/**
 * The app's session values as registered with SessionHolder.
 */
public final class SessionValueProvider implements SessionHolder.ValueProvider {
}
