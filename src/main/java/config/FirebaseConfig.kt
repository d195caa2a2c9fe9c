package config

/** Firebase settings as the configuration blocks write them: the storage bucket. */
class FirebaseConfig {
    var storage = Storage()

    class Storage {
        var bucket = ""
    }
}
