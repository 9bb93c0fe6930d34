package com.torlanix.sidebar.models;

/**
 * A side drawer row that can also stand as a sub row of another one (the activities under the
 * activity row, the sub categories under a category).
 */
public interface MenuItem2 extends SideBarInterface {
}
