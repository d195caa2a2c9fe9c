package com.nordadex.beautyplusvideo.data.repository;

import com.nordadex.androidx.arch.core.data.repository.Repository;
import com.nordadex.beautyplusvideo.business.save.SaveData;

public final class EditingRepository extends Repository {

    /**
     * Public and mutable with no initialiser, so it is null until a caller assigns it.
     */
    public SaveData saveManager;

    public EditingRepository() {
        super("editing_repo", 1);
    }

}
