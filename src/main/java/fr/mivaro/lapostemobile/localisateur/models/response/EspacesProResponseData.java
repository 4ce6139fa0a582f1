package fr.mivaro.lapostemobile.localisateur.models.response;

/**
 * Answer of the professional spaces search. No caller reads its content.
 */
public class EspacesProResponseData {
}
