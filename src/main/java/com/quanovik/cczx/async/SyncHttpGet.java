/*
 * A BaseRequest subclass that adds only a fixed serialization version identifier.
 */
package com.quanovik.cczx.async;

public class SyncHttpGet extends BaseRequest {

	private static final long serialVersionUID = -7690078845843324399L;
}
