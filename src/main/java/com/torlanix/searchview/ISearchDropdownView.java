package com.torlanix.searchview;

/**
 * Content of a dropdown that is handed the dropdown holding it.
 */
public interface ISearchDropdownView {

    void setISearchDropdownView(SearchDropdown dropdownLayout);
}
