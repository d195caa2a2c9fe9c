// Stand-in for the native engine's performance sample (com.renvozo.media.mtmvcore.MTPerformanceData).
// The player listeners only receive and pass it on; the stand-in engine takes no samples, so it has no members.
package com.renvozo.media.mtmvcore

class MTPerformanceData
