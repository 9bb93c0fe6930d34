package com.torlanix;

/**
 * Created with the main screen for the startup announcements; it holds no state of its own.
 */
final class AnnouncementTracker {
}
