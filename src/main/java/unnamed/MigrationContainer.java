/*
 * Indexes migrations by start version, then by end version inside a TreeMap, so the end versions
 * for one start are kept in ascending order. addMigrations creates the inner map the first time a
 * start version appears, and a later migration for the same start and end pair replaces the
 * earlier one with a warning. The configuration constructor seeds the index from the
 * configuration's migration map.
 */
package unnamed;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.TreeMap;

public final class MigrationContainer {
   public final LinkedHashMap migrations;

   public MigrationContainer() {
      this.migrations = new LinkedHashMap();
   }

   /**
    * @param databaseConfiguration The configuration for the database.
    */
   public MigrationContainer(DatabaseConfig databaseConfiguration) {
      this.migrations = IconMaps.toLinkedHashMap(databaseConfiguration.migrationMap);
   }

   /**
    * Adds the given migrations to the existing set of migrations.
    * @param migrations The list of migrations to be added.
    */
   public void addMigrations(final DbMigration... migrations) {
      for (final DbMigration migration : migrations) {
         final int startVersion = migration.startVersion;
         final int endVersion = migration.endVersion;
         final Integer value = startVersion;
         Object map;
         if ((map = this.migrations.get(value)) == null) {
            map = new TreeMap();
            this.migrations.put(value, map);
         }
         final TreeMap treeMap = (TreeMap) map;
         // When the same start and end pair is added twice, the later migration wins, and the
         // replacement is logged under the ROOM tag.
         if (treeMap.containsKey(endVersion)) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Overriding migration ");
            sb.append(treeMap.get(endVersion));
            sb.append(" with ");
            sb.append(migration);
            Log.w("ROOM", sb.toString());
         }
         // End versions are boxed to Integer keys, so adding migrations from 1 to 5 and from 1 to
         // 2 iterates as 2, then 5.
         treeMap.put(endVersion, migration);
      }
   }
}
