/*
 * A property-list array node that keeps its child nodes in an ArrayList and exposes them through
 * java.util.List. add, add at an index and set cast the element to PlistObject, so a non-plist
 * element throws ClassCastException there. addAll and the other methods pass straight through to
 * the list without checking types.
 */
package com.vellano.picsns.view.me.setting.plist;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class PlistArray extends PlistObject implements List {
    private ArrayList items;

    /**
     * Later items shift right; an index outside 0..size throws IndexOutOfBoundsException.
     */
    public final void add(int index, Object elem){
        PlistObject obj = (PlistObject)elem;

        this.items.add(index, obj);
    }

    public final boolean add(Object elem){
        return this.addItem((PlistObject)elem);
    }

    public final Object get(int index){
        return this.getItem(index);
    }

    public final Object remove(int index){
        return (PlistObject)this.items.remove(index);
    }

    public final Object set(int index, Object element){
        PlistObject plistObject = (PlistObject)element;
        return (PlistObject)this.items.set(index, plistObject);
    }

    public PlistArray(){
        super();
        setType(PlistType.ARRAY);
        this.items = new ArrayList();
    }

    public final boolean addItem(PlistObject item){
        return this.items.add(item);
    }

    /**
     * No element cast here, so a non-PlistObject added this way only fails later, when get or
     * getItem casts it.
     */
    public final boolean addAll(Collection collection){
        return this.items.addAll(collection);
    }

    public final boolean addAll(int index, Collection collection){
        return this.items.addAll(index, collection);
    }

    public final boolean isEmpty(){
        return this.items.isEmpty();
    }

    public final int lastIndexOf(Object element){
        return this.items.lastIndexOf(element);
    }

    public final ListIterator listIterator(){
        return this.items.listIterator();
    }

    public final ListIterator listIterator(int index){
        return this.items.listIterator(index);
    }

    public final boolean remove(Object o){
        return this.items.remove(o);
    }

    public final boolean removeAll(Collection collection){
        return this.items.removeAll(collection);
    }

    public final boolean retainAll(Collection collection){
        return this.items.retainAll(collection);
    }

    /**
     * The returned view is backed by items, so changes made through it change this array.
     */
    public final List subList(int fromIndex, int toIndex){
        return this.items.subList(fromIndex, toIndex);
    }

    public final Object[] toArray(){
        return this.items.toArray();
    }

    public final Object[] toArray(Object[] array){
        return this.items.toArray(array);
    }

    public final void clear(){
        this.items.clear();
    }

    /**
     * Returns items.clone(), a shallow ArrayList copy, not a PlistArray.
     */
    public final Object clone(){
        return this.items.clone();
    }

    public final boolean contains(Object elem){
        return this.items.contains(elem);
    }

    public final boolean containsAll(Collection collection){
        return this.items.containsAll(collection);
    }

    /**
     * Compares the inner list with o. Because PlistArray is itself a List, two arrays holding
     * equal elements in the same order compare equal.
     */
    public final boolean equals(Object o){
        return this.items.equals(o);
    }

    public final PlistObject getItem(int index){
        return (PlistObject)this.items.get(index);
    }

    public final int indexOf(Object elem){
        return this.items.indexOf(elem);
    }

    public final Iterator iterator(){
        return this.items.iterator();
    }

    public final int size(){
        return this.items.size();
    }
}
