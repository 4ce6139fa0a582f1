/*
 * Converts values of type T into R, singly or as a list.
 */
package fr.mivaro.lapostemobile.rocs1.data.mapper;

import java.util.List;

public interface Mapper<R, T> {

    R map(T from);

    List<R> map(List<T> from);
}
