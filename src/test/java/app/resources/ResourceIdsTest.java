/*
 * Reads the public fields of DrawableIds and LayoutIds by reflection and checks that, once each
 * table's fields are sorted by name, their int values strictly rise, which also makes them unique.
 */
package app.resources;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.Test;

public class ResourceIdsTest
{
    @Test
    public void idsAreUniqueAndRiseInNameOrder() throws Exception
    {
        for (Class<?> table : new Class<?>[] {DrawableIds.class, LayoutIds.class})
        {
            Field[] fields = table.getFields();
            Arrays.sort(fields, Comparator.comparing(Field::getName));
            for (int i = 1; i < fields.length; i++)
            {
                // getInt(null) works only because the fields are static, and the failing field's
                // name becomes the assertion message.
                assertTrue(fields[i].getName(), fields[i].getInt(null) > fields[i - 1].getInt(null));
            }
        }
    }
}
