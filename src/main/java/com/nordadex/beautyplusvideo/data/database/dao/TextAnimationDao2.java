/*
 * Stores, updates, deletes and reads TextAnimationEntity rows in the `text_animation_entity` table
 * through Room. The constructor builds three statement adapters over one RoomDatabase, and the
 * insertion and update adapters share one DuffleTypeConverters instance with readEntity. JSON
 * written for the effect, scenes_list, upper_ids and duffleFile columns is therefore read back by
 * the same object. Each of the four write methods runs its adapter inside its own transaction,
 * which commits only if the adapter returns normally. query runs a caller-supplied
 * SupportSQLiteQuery and turns every result row into a new entity through readEntity.
 */
package com.nordadex.beautyplusvideo.data.database.dao;

import androidx.room.util.CursorUtil;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import com.nordadex.beautyplusvideo.data.database.DuffleTypeConverters;
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextAnimationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the database work behind the TextAnimationDao methods it overrides. The adapter fields
 * are built once per instance and reused by every call, so one instance serves any number of reads
 * and writes.
 */
public final class TextAnimationDao2 extends TextAnimationDao {
    /**
     * One converter object is handed to both the insertion and update adapters and is also used by
     * readEntity, so encoding and decoding of the JSON columns go through the same instance. The
     * reference is final and cannot be swapped after construction.
     */
    public final DuffleTypeConverters converter = new DuffleTypeConverters();
    /**
     * The same RoomDatabase that is passed to the superclass constructor. Every transaction and
     * query in this class goes through this reference.
     */
    public final RoomDatabase database2;
    /**
     * Writes with INSERT OR REPLACE, so inserting an entity whose key already exists replaces the
     * stored row instead of failing.
     */
    public final TextAnimationInsertionAdapter insertionAdapter;
    /**
     * Matches rows by id alone; it takes no converter because it binds no JSON column.
     */
    public final TextAnimationDeletionAdapter deleteAdapter;
    /**
     * Rewrites every column of the row whose id equals the entity's id.
     */
    public final TextAnimationUpdateAdapter updateAdapter;
    public TextAnimationDao2(final RoomDatabase database) {
        super(database);
        database2 = database;
        // Java runs field initialisers after super returns and before the rest of this body, so
        // converter is already non-null when it is passed to the adapters here and below.
        insertionAdapter = new  TextAnimationInsertionAdapter(database, this.converter);
        deleteAdapter = new TextAnimationDeletionAdapter(database);
        updateAdapter = new TextAnimationUpdateAdapter(database, converter);
    }
    /**
     * Inserts the whole list as one unit: each entity is bound and executed in turn within a
     * single transaction. If any of them throws, endTransaction rolls back the rows already
     * written in this call. An empty list opens and commits a transaction that writes nothing.
     */
    @Override
    public final void insertAll(List<? extends TextAnimationEntity> arg) {
        // Room's guard against mixing this blocking call with a suspending transaction. It runs
        // before beginTransaction, so if it throws, no transaction is left open.
        database2.assertNotSuspendingTransaction();
        database2.beginTransaction();
        try {
            // EntityInsertionAdapter acquires one compiled statement, fills it through
            // TextAnimationInsertionAdapter.bind for each entity, executes the insert, and
            // releases the statement at the end.
            insertionAdapter.insert(arg);
            // Reached only when insert returned without throwing; a failure skips this mark, so
            // the finally block rolls back instead of committing.
            database2.setTransactionSuccessful();
        } finally {
            // Commits if the transaction was marked successful and otherwise rolls it back.
            // Without this call the transaction would stay open on the current thread.
            database2.endTransaction();
        }
    }

    /**
     * Applies the UPDATE to each entity inside one transaction, and one failure rolls back the
     * updates already made in this call. An entity whose id matches no row changes nothing.
     * handleMultiple returns the summed count of affected rows, and that count is not used here,
     * so callers cannot tell how many entities matched.
     */
    @Override
    public final void updateAll(List<? extends TextAnimationEntity> arg) {

        database2.assertNotSuspendingTransaction();
        database2.beginTransaction();
        try {
            // Executes the same UPDATE statement once per entity, binding each through
            // TextAnimationUpdateAdapter.bind.
            updateAdapter.handleMultiple(arg);
            database2.setTransactionSuccessful();
        } finally {
            database2.endTransaction();
        }
    }
    /**
     * Single-entity form of updateAll with the same guard and transaction steps. handle returns
     * the number of affected rows, which is dropped here, so an entity whose id matches no row
     * produces no signal to the caller.
     */
    @Override
    public final void update(TextAnimationEntity obj) {
        TextAnimationEntity entity = (TextAnimationEntity) obj;
        database2.assertNotSuspendingTransaction();
        database2.beginTransaction();
        try {
            // Binds this one entity and executes the UPDATE a single time.
            updateAdapter.handle(entity);
            database2.setTransactionSuccessful();
        } finally {
            database2.endTransaction();
        }
    }

    /**
     * Deletes the row for each entity's id inside one transaction. Only getId is read from each
     * entity, so its other fields play no part in the delete. Ids that are not in the table match
     * nothing and raise no error, and a failure on any entity rolls back the deletions already
     * made in this call.
     */
    @Override
    public final void deleteAll(List<? extends TextAnimationEntity> entities) {

        database2.assertNotSuspendingTransaction();
        database2.beginTransaction();
        try {
            // Works through the list in order. For example, a list holding ids 3, 3 and 9 deletes
            // row 3 on the first pass, matches nothing on the second, and deletes row 9 on the
            // third.
            deleteAdapter.handleMultiple(entities);
            database2.setTransactionSuccessful();
        } finally {
            database2.endTransaction();
        }
    }

    /**
     * Runs a caller-built query without opening a transaction and returns one new entity per
     * result row, in cursor order. An empty result gives an empty list, never null. Rows are
     * mapped by column name rather than by position, so the order of columns in the query does not
     * matter.
     */
    @Override
    public final List<TextAnimationEntity> query(androidx.sqlite.db.SupportSQLiteQuery statement) {
        database2.assertNotSuspendingTransaction();
        // Passing false skips Room's option of copying the cursor into memory, and null means no
        // cancellation signal. The cursor therefore reads straight from the database and has to be
        // closed by this method.
        Cursor c = DBUtil.query(database2, statement, false, null);

        try {

            // Sized to the row count up front; a 250-row result, for example, fills the list
            // without it having to grow.
            List<TextAnimationEntity> arrayList = new ArrayList<TextAnimationEntity>(c.getCount());
            // The cursor starts before the first row and moveToNext returns false once past the
            // last row, so each row is visited exactly once.
            while(c.moveToNext()) {
                // readEntity reads whatever row the cursor is currently on, so it is only called
                // after moveToNext has returned true.
                arrayList.add(readEntity(c));
            }
            return arrayList;
        } finally {
            // Closing in finally releases the cursor even when readEntity throws partway through,
            // in which case the partly built list is discarded.
            c.close();
        }
    }

    // Maps the current cursor row; columns the cursor does not contain are left untouched.
    public final TextAnimationEntity readEntity(final Cursor cursor) {
        // Every column position is resolved by name before the entity is built, and because query
        // calls this method per row, the 71 lookups repeat for each row. Each string here has to
        // stay identical to the column name used in the insertion and update adapters' SQL for a
        // stored value to come back into its field.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfAlpha = CursorUtil.getColumnIndexOrThrow(cursor, "alpha");
        final int _cursorIndexOfAnimationType = CursorUtil.getColumnIndexOrThrow(cursor, "animation_type");
        final int _cursorIndexOfAssetUrl = CursorUtil.getColumnIndexOrThrow(cursor, "asset_url");
        final int _cursorIndexOfAssetVersion = CursorUtil.getColumnIndexOrThrow(cursor, "asset_version");
        final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(cursor, "bg_color");
        final int _cursorIndexOfBgColorModel = CursorUtil.getColumnIndexOrThrow(cursor, "bg_color_model");
        final int _cursorIndexOfClientMaterialPay = CursorUtil.getColumnIndexOrThrow(cursor, "client_material_pay");
        final int _cursorIndexOfClientShow = CursorUtil.getColumnIndexOrThrow(cursor, "client_show");
        final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(cursor, "color");
        final int _cursorIndexOfCopyrightOwner = CursorUtil.getColumnIndexOrThrow(cursor, "copyright_owner");
        final int _cursorIndexOfCoverImg = CursorUtil.getColumnIndexOrThrow(cursor, "cover_img");
        final int _cursorIndexOfCoverVideo = CursorUtil.getColumnIndexOrThrow(cursor, "cover_video");
        final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(cursor, "create_at");
        final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(cursor, "creator");
        final int _cursorIndexOfDeleteAfterOffline = CursorUtil.getColumnIndexOrThrow(cursor, "delete_after_offline");
        final int _cursorIndexOfDependent = CursorUtil.getColumnIndexOrThrow(cursor, "dependent");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfEffect = CursorUtil.getColumnIndexOrThrow(cursor, "effect");
        final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(cursor, "group_type");
        final int _cursorIndexOfIconProportion = CursorUtil.getColumnIndexOrThrow(cursor, "icon_proportion");
        final int _cursorIndexOfIconRatio = CursorUtil.getColumnIndexOrThrow(cursor, "icon_ratio");
        final int _cursorIndexOfImgRatio = CursorUtil.getColumnIndexOrThrow(cursor, "img_ratio");
        final int _cursorIndexOfColorSwitch = CursorUtil.getColumnIndexOrThrow(cursor, "color_switch");
        // The stored column is gl3, although the index variable is named _cursorIndexOfGl; only
        // the string literal ties it to the column, and the value is set through setGl3.
        final int _cursorIndexOfGl = CursorUtil.getColumnIndexOrThrow(cursor, "gl3");
        final int _cursorIndexOfHotSort = CursorUtil.getColumnIndexOrThrow(cursor, "hot_sort");
        final int _cursorIndexOfHotTime = CursorUtil.getColumnIndexOrThrow(cursor, "hot_time");
        final int _cursorIndexOfListBest = CursorUtil.getColumnIndexOrThrow(cursor, "list_best");
        final int _cursorIndexOfListBestTime = CursorUtil.getColumnIndexOrThrow(cursor, "list_best_time");
        final int _cursorIndexOfListDisplay = CursorUtil.getColumnIndexOrThrow(cursor, "list_display");
        final int _cursorIndexOfListDisplayTime = CursorUtil.getColumnIndexOrThrow(cursor, "list_display_time");
        final int _cursorIndexOfListFeaturedSort = CursorUtil.getColumnIndexOrThrow(cursor, "list_featured_sort");
        final int _cursorIndexOfMask = CursorUtil.getColumnIndexOrThrow(cursor, "mask");
        final int _cursorIndexOfPortrait = CursorUtil.getColumnIndexOrThrow(cursor, "portrait");
        final int _cursorIndexOfTouch = CursorUtil.getColumnIndexOrThrow(cursor, "touch");
        final int _cursorIndexOfListRecommendSort = CursorUtil.getColumnIndexOrThrow(cursor, "list_recommend_sort");
        final int _cursorIndexOfMainLayerCount = CursorUtil.getColumnIndexOrThrow(cursor, "main_layer_count");
        final int _cursorIndexOfOldId = CursorUtil.getColumnIndexOrThrow(cursor, "old_id");
        final int _cursorIndexOfOverlayMode = CursorUtil.getColumnIndexOrThrow(cursor, "overlay_mode");
        final int _cursorIndexOfPaidTypeSort = CursorUtil.getColumnIndexOrThrow(cursor, "paid_type_sort");
        final int _cursorIndexOfPictureEditor = CursorUtil.getColumnIndexOrThrow(cursor, "picture_editor");
        final int _cursorIndexOfPreviewImg = CursorUtil.getColumnIndexOrThrow(cursor, "preview_img");
        final int _cursorIndexOfPreviewVideo = CursorUtil.getColumnIndexOrThrow(cursor, "preview_video");
        final int _cursorIndexOfReleaseMode = CursorUtil.getColumnIndexOrThrow(cursor, "release_mode");
        final int _cursorIndexOfScenes = CursorUtil.getColumnIndexOrThrow(cursor, "scenes");
        final int _cursorIndexOfScenesList = CursorUtil.getColumnIndexOrThrow(cursor, "scenes_list");
        final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(cursor, "sex");
        final int _cursorIndexOfSinger = CursorUtil.getColumnIndexOrThrow(cursor, "singer");
        final int _cursorIndexOfStartPoint = CursorUtil.getColumnIndexOrThrow(cursor, "start_point");
        final int _cursorIndexOfStickerType = CursorUtil.getColumnIndexOrThrow(cursor, "sticker_type");
        final int _cursorIndexOfTbgType = CursorUtil.getColumnIndexOrThrow(cursor, "tbg_type");
        final int _cursorIndexOfTransitionPosition = CursorUtil.getColumnIndexOrThrow(cursor, "transition_position");
        final int _cursorIndexOfUpperIds = CursorUtil.getColumnIndexOrThrow(cursor, "upper_ids");
        final int _cursorIndexOfUseScene = CursorUtil.getColumnIndexOrThrow(cursor, "use_scene");
        final int _cursorIndexOfVideoEditor = CursorUtil.getColumnIndexOrThrow(cursor, "video_editor");
        // From here on the column names are camelCase, such as groupId, newTime, duffleFile and
        // mId. A snake_case spelling like group_id would name a different column, so these are
        // kept exactly as written in the adapters' SQL.
        final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfNewTime = CursorUtil.getColumnIndexOrThrow(cursor, "newTime");
        final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(cursor, "timeEnd");
        final int _cursorIndexOfPaidType = CursorUtil.getColumnIndexOrThrow(cursor, "paidType");
        final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
        final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(cursor, "sort");
        final int _cursorIndexOfDuffleFile = CursorUtil.getColumnIndexOrThrow(cursor, "duffleFile");
        final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(cursor, "downloadType");
        final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(cursor, "local");
        final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(cursor, "show");
        final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(cursor, "assetId");
        final int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(cursor, "hot");
        final int _cursorIndexOfThemeId = CursorUtil.getColumnIndexOrThrow(cursor, "themeId");
        final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(cursor, "downloadState");
        final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(cursor, "mId");
        // The entity starts from its no-argument constructor, and each block below sets one of its
        // fields from the current row.
        final TextAnimationEntity _entity = new TextAnimationEntity();
        if (_cursorIndexOfId != -1) {
            final long _tmpId;
            // id and newTime are the only columns read with getLong; every other numeric column is
            // read with getInt into an int local.
            _tmpId = cursor.getLong(_cursorIndexOfId);
            _entity.setId(_tmpId);
        }
        if (_cursorIndexOfAlpha != -1) {
            final int _tmpAlpha;
            _tmpAlpha = cursor.getInt(_cursorIndexOfAlpha);
            _entity.setAlpha(_tmpAlpha);
        }
        if (_cursorIndexOfAnimationType != -1) {
            final int _tmpAnimation_type;
            _tmpAnimation_type = cursor.getInt(_cursorIndexOfAnimationType);
            _entity.setAnimation_type(_tmpAnimation_type);
        }
        if (_cursorIndexOfAssetUrl != -1) {
            final String _tmpAsset_url;
            // String columns test isNull first, so a SQL NULL reaches the entity as Java null
            // rather than going through getString. Integer columns have no such test because their
            // int locals cannot hold null.
            if (cursor.isNull(_cursorIndexOfAssetUrl)) {
                _tmpAsset_url = null;
            } else {
                _tmpAsset_url = cursor.getString(_cursorIndexOfAssetUrl);
            }
            _entity.setAsset_url(_tmpAsset_url);
        }
        if (_cursorIndexOfAssetVersion != -1) {
            final String _tmpAsset_version;
            if (cursor.isNull(_cursorIndexOfAssetVersion)) {
                _tmpAsset_version = null;
            } else {
                _tmpAsset_version = cursor.getString(_cursorIndexOfAssetVersion);
            }
            _entity.setAsset_version(_tmpAsset_version);
        }
        if (_cursorIndexOfBgColor != -1) {
            final String _tmpBg_color;
            if (cursor.isNull(_cursorIndexOfBgColor)) {
                _tmpBg_color = null;
            } else {
                _tmpBg_color = cursor.getString(_cursorIndexOfBgColor);
            }
            _entity.setBg_color(_tmpBg_color);
        }
        if (_cursorIndexOfBgColorModel != -1) {
            final int _tmpBg_color_model;
            _tmpBg_color_model = cursor.getInt(_cursorIndexOfBgColorModel);
            _entity.setBg_color_model(_tmpBg_color_model);
        }
        if (_cursorIndexOfClientMaterialPay != -1) {
            final int _tmpClient_material_pay;
            _tmpClient_material_pay = cursor.getInt(_cursorIndexOfClientMaterialPay);
            _entity.setClient_material_pay(_tmpClient_material_pay);
        }
        if (_cursorIndexOfClientShow != -1) {
            final int _tmpClient_show;
            _tmpClient_show = cursor.getInt(_cursorIndexOfClientShow);
            _entity.setClient_show(_tmpClient_show);
        }
        if (_cursorIndexOfColor != -1) {
            final String _tmpColor;
            if (cursor.isNull(_cursorIndexOfColor)) {
                _tmpColor = null;
            } else {
                _tmpColor = cursor.getString(_cursorIndexOfColor);
            }
            _entity.setColor(_tmpColor);
        }
        if (_cursorIndexOfCopyrightOwner != -1) {
            final String _tmpCopyright_owner;
            if (cursor.isNull(_cursorIndexOfCopyrightOwner)) {
                _tmpCopyright_owner = null;
            } else {
                _tmpCopyright_owner = cursor.getString(_cursorIndexOfCopyrightOwner);
            }
            _entity.setCopyright_owner(_tmpCopyright_owner);
        }
        if (_cursorIndexOfCoverImg != -1) {
            final String _tmpCover_img;
            if (cursor.isNull(_cursorIndexOfCoverImg)) {
                _tmpCover_img = null;
            } else {
                _tmpCover_img = cursor.getString(_cursorIndexOfCoverImg);
            }
            _entity.setCover_img(_tmpCover_img);
        }
        if (_cursorIndexOfCoverVideo != -1) {
            final String _tmpCover_video;
            if (cursor.isNull(_cursorIndexOfCoverVideo)) {
                _tmpCover_video = null;
            } else {
                _tmpCover_video = cursor.getString(_cursorIndexOfCoverVideo);
            }
            _entity.setCover_video(_tmpCover_video);
        }
        if (_cursorIndexOfCreateAt != -1) {
            final int _tmpCreate_at;
            _tmpCreate_at = cursor.getInt(_cursorIndexOfCreateAt);
            _entity.setCreate_at(_tmpCreate_at);
        }
        if (_cursorIndexOfCreator != -1) {
            final String _tmpCreator;
            if (cursor.isNull(_cursorIndexOfCreator)) {
                _tmpCreator = null;
            } else {
                _tmpCreator = cursor.getString(_cursorIndexOfCreator);
            }
            _entity.setCreator(_tmpCreator);
        }
        if (_cursorIndexOfDeleteAfterOffline != -1) {
            final int _tmpDelete_after_offline;
            _tmpDelete_after_offline = cursor.getInt(_cursorIndexOfDeleteAfterOffline);
            _entity.setDelete_after_offline(_tmpDelete_after_offline);
        }
        if (_cursorIndexOfDependent != -1) {
            final int _tmpDependent;
            _tmpDependent = cursor.getInt(_cursorIndexOfDependent);
            _entity.setDependent(_tmpDependent);
        }
        if (_cursorIndexOfDuration != -1) {
            final int _tmpDuration;
            _tmpDuration = cursor.getInt(_cursorIndexOfDuration);
            _entity.setDuration(_tmpDuration);
        }
        if (_cursorIndexOfEffect != -1) {
            final String _tmp;
            if (cursor.isNull(_cursorIndexOfEffect)) {
                _tmp = null;
            } else {
                _tmp = cursor.getString(_cursorIndexOfEffect);
            }
            // effect is stored as JSON text and rebuilt by jsonToEffect. A NULL column passes null
            // to the converter, so what the entity receives in that case depends on the converter.
            _entity.setEffect(converter.jsonToEffect(_tmp));
        }
        if (_cursorIndexOfGroupType != -1) {
            final int _tmpGroup_type;
            _tmpGroup_type = cursor.getInt(_cursorIndexOfGroupType);
            _entity.setGroup_type(_tmpGroup_type);
        }
        if (_cursorIndexOfIconProportion != -1) {
            final String _tmpIcon_proportion;
            if (cursor.isNull(_cursorIndexOfIconProportion)) {
                _tmpIcon_proportion = null;
            } else {
                _tmpIcon_proportion = cursor.getString(_cursorIndexOfIconProportion);
            }
            _entity.setIcon_proportion(_tmpIcon_proportion);
        }
        if (_cursorIndexOfIconRatio != -1) {
            final String _tmpIcon_ratio;
            if (cursor.isNull(_cursorIndexOfIconRatio)) {
                _tmpIcon_ratio = null;
            } else {
                _tmpIcon_ratio = cursor.getString(_cursorIndexOfIconRatio);
            }
            _entity.setIcon_ratio(_tmpIcon_ratio);
        }
        if (_cursorIndexOfImgRatio != -1) {
            final String _tmpImg_ratio;
            if (cursor.isNull(_cursorIndexOfImgRatio)) {
                _tmpImg_ratio = null;
            } else {
                _tmpImg_ratio = cursor.getString(_cursorIndexOfImgRatio);
            }
            _entity.setImg_ratio(_tmpImg_ratio);
        }
        if (_cursorIndexOfColorSwitch != -1) {
            final int _tmpColor_switch;
            _tmpColor_switch = cursor.getInt(_cursorIndexOfColorSwitch);
            _entity.setColor_switch(_tmpColor_switch);
        }
        if (_cursorIndexOfGl != -1) {
            final int _tmpGl;
            _tmpGl = cursor.getInt(_cursorIndexOfGl);
            _entity.setGl3(_tmpGl);
        }
        if (_cursorIndexOfHotSort != -1) {
            final int _tmpHot_sort;
            _tmpHot_sort = cursor.getInt(_cursorIndexOfHotSort);
            _entity.setHot_sort(_tmpHot_sort);
        }
        if (_cursorIndexOfHotTime != -1) {
            final int _tmpHot_time;
            _tmpHot_time = cursor.getInt(_cursorIndexOfHotTime);
            _entity.setHot_time(_tmpHot_time);
        }
        if (_cursorIndexOfListBest != -1) {
            final int _tmpList_best;
            _tmpList_best = cursor.getInt(_cursorIndexOfListBest);
            _entity.setList_best(_tmpList_best);
        }
        if (_cursorIndexOfListBestTime != -1) {
            final int _tmpList_best_time;
            _tmpList_best_time = cursor.getInt(_cursorIndexOfListBestTime);
            _entity.setList_best_time(_tmpList_best_time);
        }
        if (_cursorIndexOfListDisplay != -1) {
            final int _tmpList_display;
            _tmpList_display = cursor.getInt(_cursorIndexOfListDisplay);
            _entity.setList_display(_tmpList_display);
        }
        if (_cursorIndexOfListDisplayTime != -1) {
            final int _tmpList_display_time;
            _tmpList_display_time = cursor.getInt(_cursorIndexOfListDisplayTime);
            _entity.setList_display_time(_tmpList_display_time);
        }
        if (_cursorIndexOfListFeaturedSort != -1) {
            final int _tmpList_featured_sort;
            _tmpList_featured_sort = cursor.getInt(_cursorIndexOfListFeaturedSort);
            _entity.setList_featured_sort(_tmpList_featured_sort);
        }
        if (_cursorIndexOfMask != -1) {
            final int _tmpMask;
            _tmpMask = cursor.getInt(_cursorIndexOfMask);
            _entity.setMask(_tmpMask);
        }
        if (_cursorIndexOfPortrait != -1) {
            final int _tmpPortrait;
            _tmpPortrait = cursor.getInt(_cursorIndexOfPortrait);
            _entity.setPortrait(_tmpPortrait);
        }
        if (_cursorIndexOfTouch != -1) {
            final int _tmpTouch;
            _tmpTouch = cursor.getInt(_cursorIndexOfTouch);
            _entity.setTouch(_tmpTouch);
        }
        if (_cursorIndexOfListRecommendSort != -1) {
            final int _tmpList_recommend_sort;
            _tmpList_recommend_sort = cursor.getInt(_cursorIndexOfListRecommendSort);
            _entity.setList_recommend_sort(_tmpList_recommend_sort);
        }
        if (_cursorIndexOfMainLayerCount != -1) {
            final int _tmpMain_layer_count;
            _tmpMain_layer_count = cursor.getInt(_cursorIndexOfMainLayerCount);
            _entity.setMain_layer_count(_tmpMain_layer_count);
        }
        if (_cursorIndexOfOldId != -1) {
            final String _tmpOld_id;
            if (cursor.isNull(_cursorIndexOfOldId)) {
                _tmpOld_id = null;
            } else {
                _tmpOld_id = cursor.getString(_cursorIndexOfOldId);
            }
            _entity.setOld_id(_tmpOld_id);
        }
        if (_cursorIndexOfOverlayMode != -1) {
            final int _tmpOverlay_mode;
            _tmpOverlay_mode = cursor.getInt(_cursorIndexOfOverlayMode);
            _entity.setOverlay_mode(_tmpOverlay_mode);
        }
        if (_cursorIndexOfPaidTypeSort != -1) {
            final int _tmpPaid_type_sort;
            _tmpPaid_type_sort = cursor.getInt(_cursorIndexOfPaidTypeSort);
            _entity.setPaid_type_sort(_tmpPaid_type_sort);
        }
        if (_cursorIndexOfPictureEditor != -1) {
            final int _tmpPicture_editor;
            _tmpPicture_editor = cursor.getInt(_cursorIndexOfPictureEditor);
            _entity.setPicture_editor(_tmpPicture_editor);
        }
        if (_cursorIndexOfPreviewImg != -1) {
            final String _tmpPreview_img;
            if (cursor.isNull(_cursorIndexOfPreviewImg)) {
                _tmpPreview_img = null;
            } else {
                _tmpPreview_img = cursor.getString(_cursorIndexOfPreviewImg);
            }
            _entity.setPreview_img(_tmpPreview_img);
        }
        if (_cursorIndexOfPreviewVideo != -1) {
            final String _tmpPreview_video;
            if (cursor.isNull(_cursorIndexOfPreviewVideo)) {
                _tmpPreview_video = null;
            } else {
                _tmpPreview_video = cursor.getString(_cursorIndexOfPreviewVideo);
            }
            _entity.setPreview_video(_tmpPreview_video);
        }
        if (_cursorIndexOfReleaseMode != -1) {
            final int _tmpRelease_mode;
            _tmpRelease_mode = cursor.getInt(_cursorIndexOfReleaseMode);
            _entity.setRelease_mode(_tmpRelease_mode);
        }
        if (_cursorIndexOfScenes != -1) {
            final String _tmpScenes;
            if (cursor.isNull(_cursorIndexOfScenes)) {
                _tmpScenes = null;
            } else {
                _tmpScenes = cursor.getString(_cursorIndexOfScenes);
            }
            // scenes is a plain string column and is set as read, unlike scenes_list just below,
            // which goes through the converter.
            _entity.setScenes(_tmpScenes);
        }
        if (_cursorIndexOfScenesList != -1) {
            final String _tmp_2;
            if (cursor.isNull(_cursorIndexOfScenesList)) {
                _tmp_2 = null;
            } else {
                _tmp_2 = cursor.getString(_cursorIndexOfScenesList);
            }
            // scenes_list is decoded with jsonToStringList; both adapters write this column with
            // listToJson from the same converter, and upper_ids further down uses the same pair.
            _entity.setScenes_list(converter.jsonToStringList(_tmp_2));
        }
        if (_cursorIndexOfSex != -1) {
            final int _tmpSex;
            _tmpSex = cursor.getInt(_cursorIndexOfSex);
            _entity.setSex(_tmpSex);
        }
        if (_cursorIndexOfSinger != -1) {
            final String _tmpSinger;
            if (cursor.isNull(_cursorIndexOfSinger)) {
                _tmpSinger = null;
            } else {
                _tmpSinger = cursor.getString(_cursorIndexOfSinger);
            }
            _entity.setSinger(_tmpSinger);
        }
        if (_cursorIndexOfStartPoint != -1) {
            final int _tmpStart_point;
            _tmpStart_point = cursor.getInt(_cursorIndexOfStartPoint);
            _entity.setStart_point(_tmpStart_point);
        }
        if (_cursorIndexOfStickerType != -1) {
            final int _tmpSticker_type;
            _tmpSticker_type = cursor.getInt(_cursorIndexOfStickerType);
            _entity.setSticker_type(_tmpSticker_type);
        }
        if (_cursorIndexOfTbgType != -1) {
            final int _tmpTbg_type;
            _tmpTbg_type = cursor.getInt(_cursorIndexOfTbgType);
            _entity.setTbg_type(_tmpTbg_type);
        }
        if (_cursorIndexOfTransitionPosition != -1) {
            final int _tmpTransition_position;
            _tmpTransition_position = cursor.getInt(_cursorIndexOfTransitionPosition);
            _entity.setTransition_position(_tmpTransition_position);
        }
        if (_cursorIndexOfUpperIds != -1) {
            final String _tmp_3;
            if (cursor.isNull(_cursorIndexOfUpperIds)) {
                _tmp_3 = null;
            } else {
                _tmp_3 = cursor.getString(_cursorIndexOfUpperIds);
            }
            _entity.setUpper_ids(converter.jsonToStringList(_tmp_3));
        }
        if (_cursorIndexOfUseScene != -1) {
            final int _tmpUse_scene;
            _tmpUse_scene = cursor.getInt(_cursorIndexOfUseScene);
            _entity.setUse_scene(_tmpUse_scene);
        }
        if (_cursorIndexOfVideoEditor != -1) {
            final int _tmpVideo_editor;
            _tmpVideo_editor = cursor.getInt(_cursorIndexOfVideoEditor);
            _entity.setVideo_editor(_tmpVideo_editor);
        }
        if (_cursorIndexOfGroupId != -1) {
            final String _tmpGroupId;
            if (cursor.isNull(_cursorIndexOfGroupId)) {
                _tmpGroupId = null;
            } else {
                _tmpGroupId = cursor.getString(_cursorIndexOfGroupId);
            }
            _entity.setGroupId(_tmpGroupId);
        }
        if (_cursorIndexOfName != -1) {
            final String _tmpName;
            if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
            } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
            }
            _entity.setName(_tmpName);
        }
        // newTime is read as a long, so its full 64-bit stored value reaches the entity.
        if (_cursorIndexOfNewTime != -1) {
            final long _tmpNewTime;
            _tmpNewTime = cursor.getLong(_cursorIndexOfNewTime);
            _entity.setNewTime(_tmpNewTime);
        }
        if (_cursorIndexOfTimeEnd != -1) {
            final int _tmpTimeEnd;
            _tmpTimeEnd = cursor.getInt(_cursorIndexOfTimeEnd);
            _entity.setTimeEnd(_tmpTimeEnd);
        }
        if (_cursorIndexOfPaidType != -1) {
            final int _tmpPaidType;
            _tmpPaidType = cursor.getInt(_cursorIndexOfPaidType);
            _entity.setPaidType(_tmpPaidType);
        }
        if (_cursorIndexOfIcon != -1) {
            final String _tmpIcon;
            if (cursor.isNull(_cursorIndexOfIcon)) {
                _tmpIcon = null;
            } else {
                _tmpIcon = cursor.getString(_cursorIndexOfIcon);
            }
            _entity.setIcon(_tmpIcon);
        }
        if (_cursorIndexOfSort != -1) {
            final int _tmpSort;
            _tmpSort = cursor.getInt(_cursorIndexOfSort);
            _entity.setSort(_tmpSort);
        }
        if (_cursorIndexOfDuffleFile != -1) {
            final String _tmp_4;
            if (cursor.isNull(_cursorIndexOfDuffleFile)) {
                _tmp_4 = null;
            } else {
                _tmp_4 = cursor.getString(_cursorIndexOfDuffleFile);
            }
            // duffleFile is rebuilt from JSON with jsonToEntity; the adapters store it with
            // entityToJson, and a NULL column hands null to the converter.
            _entity.setDuffleFile(converter.jsonToEntity(_tmp_4));
        }
        if (_cursorIndexOfDownloadType != -1) {
            final int _tmpDownloadType;
            _tmpDownloadType = cursor.getInt(_cursorIndexOfDownloadType);
            _entity.setDownloadType(_tmpDownloadType);
        }
        if (_cursorIndexOfLocal != -1) {
            final int _tmpLocal;
            _tmpLocal = cursor.getInt(_cursorIndexOfLocal);
            _entity.setLocal(_tmpLocal);
        }
        if (_cursorIndexOfShow != -1) {
            final int _tmpShow;
            _tmpShow = cursor.getInt(_cursorIndexOfShow);
            _entity.setShow(_tmpShow);
        }
        if (_cursorIndexOfAssetId != -1) {
            final String _tmpAssetId;
            if (cursor.isNull(_cursorIndexOfAssetId)) {
                _tmpAssetId = null;
            } else {
                _tmpAssetId = cursor.getString(_cursorIndexOfAssetId);
            }
            _entity.setAssetId(_tmpAssetId);
        }
        if (_cursorIndexOfHot != -1) {
            final int _tmpHot;
            _tmpHot = cursor.getInt(_cursorIndexOfHot);
            _entity.setHot(_tmpHot);
        }
        if (_cursorIndexOfThemeId != -1) {
            final String _tmpThemeId;
            if (cursor.isNull(_cursorIndexOfThemeId)) {
                _tmpThemeId = null;
            } else {
                _tmpThemeId = cursor.getString(_cursorIndexOfThemeId);
            }
            _entity.setThemeId(_tmpThemeId);
        }
        if (_cursorIndexOfDownloadState != -1) {
            final int _tmpDownloadState;
            _tmpDownloadState = cursor.getInt(_cursorIndexOfDownloadState);
            _entity.setDownloadState(_tmpDownloadState);
        }
        // mId is the last column. A new column needs a lookup above, a block here, and a matching
        // column name and bind position in both adapters.
        if (_cursorIndexOfMId != -1) {
            final String _tmpMId;
            if (cursor.isNull(_cursorIndexOfMId)) {
                _tmpMId = null;
            } else {
                _tmpMId = cursor.getString(_cursorIndexOfMId);
            }
            _entity.setMId(_tmpMId);
        }
        // A fresh object is returned on every call and nothing is cached, so two reads of the same
        // row give two separate entities.
        return _entity;
    }


}
