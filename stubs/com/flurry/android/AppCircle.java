// Analytics-service stand-in for Flurry's AppCircle: the project only holds a reference to it.
package com.flurry.android;

public class AppCircle {
}
