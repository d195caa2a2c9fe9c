/*
 * Gives the state holder the debug preferences through a Repository named debug_env.
 */
package com.nordadex.beautyplusvideo.business.devil.debugenv

import com.nordadex.androidx.arch.core.data.repository.Repository

class DebugEnvRepository(
    val preferences: DebugEnvPreferences
) : Repository("debug_env", 2)
