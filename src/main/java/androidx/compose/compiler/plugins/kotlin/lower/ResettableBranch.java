/*
 * Adds nothing to ConditionalBranch; implementors still supply finish, getCondition and getResult.
 */
package androidx.compose.compiler.plugins.kotlin.lower;

public interface ResettableBranch extends ConditionalBranch {
}
