package com.cw.hichange.adapter;

/**
 * FindFragment declares a field of this type but never creates or uses it, so the class has no
 * members.
 */
public class FindTowAdapder {
}
