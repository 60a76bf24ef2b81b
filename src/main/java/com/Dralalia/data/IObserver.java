/*
 * An empty interface that declares no methods.
 */
package com.Dralalia.data;

public interface IObserver {
}
