/*
 * The two outcomes a WallResult can report: success or failure.
 */
package com.talrelor.wall.http;

public enum ResultStatus {
	SUCCESS, FAILURE
}
