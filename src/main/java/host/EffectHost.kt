// Stand-in for the AR kit's effect host, the object an AR session hands its effects (held weakly
// by each effect; no member is called).
package host

interface EffectHost
