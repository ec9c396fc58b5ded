/* Stand-in for the Amazon Mobile Ads SDK, which no registry here serves; no ad server is reached. */
package com.amazon.device.ads;

public class AdError {
}
