package org.cocos2dx.javascript.sdkParamsDesc;

/**
 * Login parameters handed to the ad SDKs; no SDK reads a field yet.
 */
public class AgentLoginParamsDesc {
}
