/*
 * Immutable outcome of a wall call, a status plus a message; its constructor is package-private,
 * so it is built only within this package.
 */
package com.talrelor.wall.http;

public final class WallResult {

	private final ResultStatus status;

	private final String message;

	WallResult(ResultStatus status, String message) {
		this.status = status;
		this.message = message;
	}

	public ResultStatus getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
