/*
 * Lets callers attach a CrossReferenceAdapter to an EObject through EMF's adapter-factory
 * mechanism with adapt, and read its descriptions with get, which only looks up an adapter already
 * in the object's adapter list.
 */
package com.st.stellar.noc.adapters;

import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.xtext.resource.IEObjectDescription;

/**
 * Attaches one {@link CrossReferenceAdapter} to an EObject and reuses it.
 */
public class CrossReferenceAdapterFactory extends AdapterFactoryImpl {

	public static final CrossReferenceAdapterFactory eINSTANCE = new CrossReferenceAdapterFactory();

	@Override
	public boolean isFactoryForType(final Object type) {
		// The identity check against the class object is what routes adapt(it,
		// CrossReferenceAdapter.class) to this factory.
		return type == CrossReferenceAdapter.class;
	}

	@Override
	protected Adapter createAdapter(final Notifier target) {
		return new CrossReferenceAdapter();
	}

	public CrossReferenceAdapter adapt(final EObject it) {
		return (CrossReferenceAdapter) adapt(it, CrossReferenceAdapter.class);
	}

	public List<IEObjectDescription> get(final EObject it) {
		CrossReferenceAdapter adapter = (CrossReferenceAdapter) EcoreUtil.getAdapter(it.eAdapters(), CrossReferenceAdapter.class);
		// An object that was never adapted yields an empty immutable list instead of null, so
		// callers can iterate without a check.
		return adapter == null ? Collections.emptyList() : adapter.get();
	}
}
