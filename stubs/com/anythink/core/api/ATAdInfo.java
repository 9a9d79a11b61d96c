/* Stand-in for the AnyThink ad SDK's ATAdInfo: an ad that was shown, with no details. */
package com.anythink.core.api;

public class ATAdInfo {
}
