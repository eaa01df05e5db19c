/*
 * An ArrayList of IamatUser with one helper that passes each user's data to UserDataRepository and
 * drops entries that have no id or match the current user.
 */
package com.ralvirix.core.models;

import com.ralvirix.core.repository.UserDataRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class AttendeeList extends ArrayList<IamatUser>
{
    /**
     * Edits response in place and returns the same list; if either argument is null, it comes back
     * untouched. Each element needs non-null data. Example: ids [a, null, me] with current id me
     * leave [a].
     */
    public static Collection<? extends IamatUser> removeCurrentUser(UserData currentUser,
                                                                    AttendeeList response)
    {
        if(currentUser != null && response != null)
        {
            Iterator<IamatUser> iamatUserIterator = response.iterator();
            while (iamatUserIterator.hasNext())
            {
                IamatUser user = iamatUserIterator.next();
                UserDataRepository.getInstance().overrideDataUser(user.data);

                if(user.data.id == null || user.data.id.equals(currentUser.id))
                    iamatUserIterator.remove();
            }
        }

        return response;
    }
}
