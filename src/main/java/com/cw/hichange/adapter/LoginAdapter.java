package com.cw.hichange.adapter;

/**
 * LoginActivity declares a field of this type but never creates or uses it, so the class has no
 * members.
 */
public class LoginAdapter {
}
