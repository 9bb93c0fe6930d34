package com.torlanix.base.menu

import android.content.Context
import android.view.View
import androidx.core.view.ActionProvider

/**
 * A menu item's action view that handles its own clicks: subclasses inflate the view in
 * onCreateActionView and set themselves as its click listener.
 */
abstract class BaseActionProvider(context: Context) : ActionProvider(context), View.OnClickListener
