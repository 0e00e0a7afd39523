/*
 * Keeps a list of Xtext object descriptions for each EMF object, in an adapter obtained from
 * CrossReferenceAdapterFactory.eINSTANCE. The static helpers fetch that adapter and forward to the
 * instance methods clear, set and get. The stored list is replaced rather than edited in place: it
 * starts as the shared empty list, and each set stores a new unmodifiable list.
 */
package com.st.stellar.noc.adapters;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.resource.IEObjectDescription;

public class CrossReferenceAdapter extends AdapterImpl {
	
	/**
	 * Starts as the shared empty list. Static fields are initialised with the class, before any
	 * instance exists, so this field is not null after construction.
	 */
	private List<IEObjectDescription> referenced = emptyReferenced;
	private static List<IEObjectDescription> emptyReferenced = Collections.emptyList();
	
	/**
	 * Returns null when it is null, without looking up any adapter.
	 */
	public static List<IEObjectDescription> clear(final EObject it) {
		List<IEObjectDescription> _xifexpression = null;
		if (it != null) {
			CrossReferenceAdapter _adapt = CrossReferenceAdapterFactory.eINSTANCE.adapt(it);
			_xifexpression = _adapt.clear();
		}
		return _xifexpression;
	}
	
	public static List<IEObjectDescription> get(final EObject it) {
		return CrossReferenceAdapterFactory.eINSTANCE.get(it);
	}
	
	public static List<IEObjectDescription> set(final EObject it, final IEObjectDescription description) {
		CrossReferenceAdapter _adapt = CrossReferenceAdapterFactory.eINSTANCE.adapt(it);
		return _adapt.set(description);
	}
	
	public static List<IEObjectDescription> set(final EObject it, final Iterable<IEObjectDescription> descriptions) {
		CrossReferenceAdapter _adapt = CrossReferenceAdapterFactory.eINSTANCE.adapt(it);
		return _adapt.set(descriptions);
	}
	
	public List<IEObjectDescription> clear() {
		return referenced = emptyReferenced;
	}
	
	public List<IEObjectDescription> get() {
		return this.referenced;
	}
	
	@Override
	public boolean isAdapterForType(final Object type) {
		return Objects.equals(type, CrossReferenceAdapter.class);
	}
	
	public List<IEObjectDescription> set(final IEObjectDescription description) {
		List<IEObjectDescription> _unmodifiableList = Collections.<IEObjectDescription>unmodifiableList(Lists.<IEObjectDescription>newArrayList(description));
		return referenced = _unmodifiableList;
	}
	
	/**
	 * Copies the iterable into a new list before wrapping it, so later changes to the source do
	 * not reach the stored list; an iterable of three descriptions gives an unmodifiable list of
	 * three.
	 */
	public List<IEObjectDescription> set(final Iterable<IEObjectDescription> descriptions) {
		List<IEObjectDescription> _xblockexpression = null;
		{
			final ArrayList<IEObjectDescription> l = Lists.<IEObjectDescription>newArrayList();
			Iterables.<IEObjectDescription>addAll(l, descriptions);
			_xblockexpression = referenced = Collections.<IEObjectDescription>unmodifiableList(l);
		}
		return _xblockexpression;
	}
}
