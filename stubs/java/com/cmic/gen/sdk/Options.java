// Stand-in for the CMCC SDK's request options.
package com.cmic.gen.sdk;

public class Options {
}
