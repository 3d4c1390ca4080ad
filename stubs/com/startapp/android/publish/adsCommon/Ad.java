// Stand-in for the StartApp SDK's Ad (an ad service is not rebuilt): what its listeners are handed.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
