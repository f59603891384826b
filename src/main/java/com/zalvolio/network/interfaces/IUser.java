/*
 * Empty interface that declares no methods or constants.
 */
package com.zalvolio.network.interfaces;

public interface IUser {
}
