/*
 * Adds nothing to ContactsDataSource; it only gives the type a distinct name.
 */
package contacts.api;

public interface RemoteContactsSource extends ContactsDataSource {
}
