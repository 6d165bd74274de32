/*
 * An empty subclass of MyWallActivity from the net.midi.wall.sdk library, placed in this app's
 * package.
 */
package com.syrozo.points;

import net.midi.wall.sdk.MyWallActivity;

public class UserActivity extends MyWallActivity {
}
