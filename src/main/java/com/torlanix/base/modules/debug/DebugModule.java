/*
 * Describes a named debug module, initialised with the Application, that exposes settings and an
 * activity class.
 */
package com.torlanix.base.modules.debug;

import android.app.Application;

public interface DebugModule {

    String getName();

    void init(Application application);

    DebugSettings getSettings();

    Class getActivityClass();

}
