package config

/** Credentials as AuthCredentialsBlock writes them. */
class AuthConfig {
    class Credentials {
        var token = ""
        var secret = ""
        var env = ""
    }
}
