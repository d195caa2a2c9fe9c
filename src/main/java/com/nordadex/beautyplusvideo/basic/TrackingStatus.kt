/*
 * Three tracking phases: its start, ongoing updates, and its stop.
 */
package com.nordadex.beautyplusvideo.basic

enum class TrackingStatus {

    START_TRACKING,

    TRACKING,

    STOP_TRACKING

}
