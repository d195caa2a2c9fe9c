/*
 * Holds the SaveData used while editing; the public saveManager field and the
 * getSaveData/setSaveData pair read and write that same single field, so either route sees the
 * other's changes.
 */
package com.nordadex.beautyplusvideo.data.repository;

import com.nordadex.androidx.arch.core.data.repository.Repository;
import com.nordadex.beautyplusvideo.business.save.SaveData;

public final class EditingRepository extends Repository {

    public SaveData saveManager;

    /** The same value under the name most callers use (saveData). */
    public SaveData getSaveData() {
        return saveManager;
    }

    public void setSaveData(SaveData saveData) {
        saveManager = saveData;
    }

    public EditingRepository() {
        super("editing_repo", 1);
    }

}
