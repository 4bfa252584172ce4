/*
 * Stand-in for the Baidu map SDK (which can't be had here): a result type the app's listeners
 * name but never receive from the stand-in.
 */
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
