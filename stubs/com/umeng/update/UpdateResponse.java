/*
 * Stand-in for the Umeng update SDK, which can't be had here: an update answer (the stand-in never has one).
 */
package com.umeng.update;

public class UpdateResponse {
}
