package com.torlanix.data.model.referee;

/**
 * A store employee who can be chosen as the member's referee.
 */
public class RefereeEmployeeListInfo {
    public int EmployeeId;
    public String FullName;
}
