package com.talrelor.wall.http;

public enum HttpMethod {
	POST
}
