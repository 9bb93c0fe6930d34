package com.torlanix.views.timer

/**
 * The unit a TimerView shows; the view's unitType attribute is its index here.
 */
enum class TimerUnitType {
    Day,
    Hour,
    Minute,
    Second
}
