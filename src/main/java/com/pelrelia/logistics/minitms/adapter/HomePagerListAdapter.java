/*
 * Declares a class with no fields, no methods and no superclass other than Object.
 */
package com.pelrelia.logistics.minitms.adapter;

public class HomePagerListAdapter
{
}
