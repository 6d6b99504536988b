/*
 * An empty subclass of BaseConfig that inherits all of its behaviour unchanged.
 */
package base;

import core.BaseConfig;

public class ConfigBase extends BaseConfig {
}
