// Stand-in for JVerify's JCore action.
package cn.jiguang.verifysdk.impl;

public class JVerificationAction {
}
