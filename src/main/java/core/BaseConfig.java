/*
 * Declares an empty class, usable only as a type.
 */
package core;

public class BaseConfig {
}
