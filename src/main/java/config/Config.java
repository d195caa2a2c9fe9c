package config;

/**
 * The GID SDK's start options; GidManager only asks whether one was given (then it names its
 * storage file and reads the refresh address).
 */
public final class Config {
}
