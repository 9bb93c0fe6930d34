/*
 * Top-level info module component. It hands out one builder per screen (home, list and detail),
 * each taking that screen's own dependencies; ComponentFactory.create() produces the component.
 */
package com.torlanix.module.infomodule.di;

import com.torlanix.module.infomodule.ui.detail.di.DetailComponent;
import com.torlanix.module.infomodule.ui.home.di.HomeComponent;
import com.torlanix.module.infomodule.ui.list.factory.ListComponent;

/**
 * The info module's component (InfoModuleEntry.component): builders of its screens' components.
 */
public interface InfoModuleComponent {
    HomeComponent.HomeComponentBuilder createHomeBuilder();

    ListComponent.ListComponentBuilder createListBuilder();

    DetailComponent.DetailComponentBuilder createDetailBuilder();

    interface ComponentFactory {
        InfoModuleComponent create();
    }
}
