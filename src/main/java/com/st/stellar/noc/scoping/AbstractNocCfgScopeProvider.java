/*
 * Adds no members, so all scoping behaviour comes from Xtext's DelegatingScopeProvider.
 */
package com.st.stellar.noc.scoping;

import org.eclipse.xtext.scoping.impl.DelegatingScopeProvider;

public abstract class AbstractNocCfgScopeProvider extends DelegatingScopeProvider {
}
