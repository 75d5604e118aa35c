/*
 * Adds nothing to ContactsDataSource; it only gives the type a distinct name.
 */
package contacts.api;

public interface LocalContactsSource extends ContactsDataSource {
}
